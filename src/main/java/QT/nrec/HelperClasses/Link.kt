/*
 * Gson model of a link that pairs a relation name with its target.
 */
package QT.nrec.HelperClasses

import com.google.gson.annotations.SerializedName

data class Link(
    @SerializedName("rel")
    val rel: String,

    @SerializedName("href")
    val href: String
)
