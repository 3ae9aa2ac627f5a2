/*
 * Gson model of a paged list response: offset, total and size describe the page, links lead to
 * other pages, items hold the entries.
 */
package QT.nrec.HelperClasses

import com.google.gson.annotations.SerializedName

data class ApiResponse(
    @SerializedName("href")
    val href: String,

    @SerializedName("offset")
    val offset: Int,

    @SerializedName("total")
    val total: Int,

    @SerializedName("size")
    val size: Int,

    @SerializedName("links")
    val links: List<Link>,

    @SerializedName("items")
    val items: List<Item>
)
