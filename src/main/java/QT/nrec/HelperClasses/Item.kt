/*
 * Gson model of one entry; CustomArrayAdapter labels it by its first data element.
 */
package QT.nrec.HelperClasses

import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("href")
    val href: String,

    @SerializedName("links")
    val links: List<Any>,

    @SerializedName("data")
    val data: List<Data>
)
