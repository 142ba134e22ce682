/*
 * Holds one volunteer record as a Kotlin data class of mutable properties, so equality, hashing,
 * copy and toString all cover every constructor field.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean

/**
 * Only name is nullable; the fields typed Any accept any non-null value, so callers must check
 * their runtime type before use.
 */
data class IsVolunteerSubBean(
        var id: String,//志愿者id
        var name: String?,
        var accountUserId: String,
        var sex: Int,
        var education: String,
        var companyName: String,
        var mobile: String,
        var accountUserMobile: String,
        var familyAddress: String,
        var serviceSpecialty: String,//专长
        var cardNo: String,
        var star: Int,
        var cardFrontImage: String,
        var cardReverseImage: Any,
        var birthdate: String,
        var audit: Int,
        var imageId: String,
        var status: Int,
        var weight: Any,
        var delFlag: Int,
        var updateBy: Any,
        var updateDate: Long,
        var createBy: Any,
        var createDate: Long,
        var count: Int,
        var hours: Any
)
