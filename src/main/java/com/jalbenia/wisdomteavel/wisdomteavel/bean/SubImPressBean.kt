/*
 * Plain mutable data holder whose generated equals, hashCode, toString and copy use every
 * constructor property.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean

/**
 * Only theme accepts null; dayGame and href take any non-null value.
 */
data class SubImPressBean(
		var id: String,
		var code: String,
		var theme: String?,
		var dayGame: Any,
		var budgetSum: Double,
		var describe: String,
		var content: String,
		var clicks: Int,
		var href: Any,
		var image: String,
		var type: String,
		var weight: Int,
		var status: String,
		var createBy: String,
		var createDate: String,
		var updateBy: String,
		var updateDate: String,
		var score: Double,
		var commentNum: String,
		var isLike: String,
		var videoPath: String
)
