/*
 * Holds one volunteer record as mutable properties; being a data class, it gets equals, hashCode,
 * toString and copy generated across all 26 constructor fields.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean

/**
 * No parameter has a default, so constructing it needs every value.
 */
data class SubVolunteerInfo(
    var id: String,
    var name: String?,
    var accountUserId: String,
    var sex: Int,
    var education: String?,
    var companyName: String?,
    var mobile: String?,
    var accountUserMobile: String?,
    var familyAddress: String?,
    var serviceSpecialty: String?,
    var cardNo: String,
    var star: Int?,
    var cardFrontImage: String,
    var cardReverseImage: Any,
    var birthdate: String?,
    var audit: Int,
    var imageId: String?,
    var status: Int,
    var weight: Any,
    var delFlag: Int,
    var updateBy: Any,
    var updateDate: Any,
    var createBy: Any,
    var createDate: Long,
    var count: Any?,
    var hours: Any?
)
