/*
 * Exposes session fields as typed properties stored in the Model under fixed string keys. When
 * unset, the numeric fields read as 0 and isValid reads as false, while sessionId supplies no
 * default.
 */
package app.session

import com.onesignal.common.modeling.Model

class SessionModel : Model() {
    /**
     * Reads go through getStringProperty without a fallback, unlike the other properties.
     */
    var sessionId: String
        get() = getStringProperty("sessionId")
        set(value) = setStringProperty("sessionId", value)

    var startTime: Long
        get() = getLongProperty("startTime") { 0L }
        set(value) {
            setLongProperty("startTime", value)
        }

    var activeDuration: Long
        get() = getLongProperty("activeDuration") { 0L }
        set(value) {
            setLongProperty("activeDuration", value)
        }

    var focusTime: Long
        get() = getLongProperty("focusTime") { 0L }
        set(value) {
            setLongProperty("focusTime", value)
        }

    var isValid: Boolean
        get() = getBooleanProperty("isValid") { false }
        set(value) {
            setBooleanProperty("isValid", value)
        }
}
