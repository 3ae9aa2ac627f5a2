/*
 * Credentials set at runtime, plus the fixed base URL and port of the portal API.
 */
package QT.nrec.ui

object Config {
    var apiKey: String = ""
    var apiSecret: String = ""
    var nfonID: String = ""
    var ttsAPIKey: String = ""

    const val baseUrl: String = "https://portal-api.nfon.net"
    const val apiPort: String = "8090"
}
