/*
 * Text-to-speech voices, each carrying the voice identifier sent to the service.
 */
package QT.nrec.HelperClasses

enum class TTSStimme(val id: String){
    WEIBLICH("de-DE-TanjaNeural"),
    MÄNNLICH("de-DE-RalfNeural")
}
