/*
 * Regions for the text-to-speech service, each carrying its region string.
 */
package QT.nrec.HelperClasses

enum class TTSRegion(val region: String){
    WESTEUROPE("westeurope"),
    GERMANWESTCENTRAL("germanywestcentral")
}
