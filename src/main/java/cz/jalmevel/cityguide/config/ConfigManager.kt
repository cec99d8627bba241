package cz.jalmevel.cityguide.config

import android.content.Context

object ConfigManager {
    /**
     * The system property that points the server URLs at another server, e.g.
     * http://127.0.0.1:8080 for the stand-in server; unset, the Config stays as built.
     */
    const val SERVER_PROPERTY = "cityguide.server"

    /**
     * The Config of this build. This app is built for one city, so it is always eternal.Config.
     */
    fun getConfigClass(context: Context): Config = cz.jalmevel.cityguide.eternal.Config().apply {
        System.getProperty(SERVER_PROPERTY)?.takeIf { it.isNotBlank() }?.let { server ->
            preparatorUrl = withServer(preparatorUrl, server)
            ticketSendUrl = withServer(ticketSendUrl, server)
            ticketListUrl = withServer(ticketListUrl, server)
            surveysUrl = withServer(surveysUrl, server)
            clientBaseUrl = withServer(clientBaseUrl, server)
        }
    }

    // Replaces scheme, host and port of url, e.g. https://a.example/data/x.xml -> http://127.0.0.1:8080/data/x.xml
    private fun withServer(url: String, server: String): String =
            url.replaceFirst(Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*"), Regex.escapeReplacement(server.trimEnd('/')))
}
