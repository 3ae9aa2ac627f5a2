package QT.nrec.HelperClasses

import com.google.gson.annotations.SerializedName

/**
 * One name/value pair of an item; only the value is shown.
 */
data class Data(
    @SerializedName("value")
    val value: String
)
