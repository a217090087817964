// Stand-in for the Facebook SDK's Conversions API gateway: its credentials, event queue and field mappings.
package conversions

object ConversionsSender {
    class Credentials(val endpoint: String, val datasetId: String, val accessKey: String)

    lateinit var credentials: Credentials
    var events: MutableList<Map<String, Any?>> = mutableListOf()
    val acceptedCodes = hashSetOf(200, 202)
}

enum class FieldSection { USER_DATA, APP_DATA, CUSTOM_DATA }

enum class EventType { MOBILE_APP_INSTALL, CUSTOM, OTHER }

enum class AppEventParam(val rawValue: String) { USER_DATA("ud") }

enum class CustomEventField(val rawValue: String) { EVENT_NAME("_eventName"), EVENT_TIME("_logTime") }

object ParamMapping {
    class Field(val rawValue: String)
    class SectionField(val section: FieldSection, val field: Field)
    class EventField(val section: FieldSection?, val field: Field)

    enum class CommonField(val rawValue: String) { EVENT_ID("event_id") }

    val topLevelFields = mapOf(AppEventParam.USER_DATA to SectionField(FieldSection.USER_DATA, Field("user_data")))
    val eventFields = mapOf(
        CustomEventField.EVENT_NAME to EventField(null, Field("event_name")),
        CustomEventField.EVENT_TIME to EventField(null, Field("event_time")),
    )
    val standardEventNames = mapOf<String, Field>()

    fun normalizeValue(value: Any, key: String): Any? = value
}

/** Puts a batch that the gateway did not accept back at the head of the queue. */
class ResponseCallback(private val batch: List<Map<String, Any?>>) {
    fun invoke(response: String?, code: Int) {
        if (code !in ConversionsSender.acceptedCodes) {
            ConversionsSender.events.addAll(0, batch)
        }
    }
}
