/*
 * Holds the registration id that the hub assigns; subclasses add the remaining fields and the XML
 * form.
 */
package unnamed;

/**
 * A registration on a notification hub, as the hub answered it. RegistrationDescription is the
 * same thing under its fuller name: it extends this class with the XML form.
 */
public abstract class Registration {

    private String registrationId;

    /** The id that the hub gave this registration, or null before it is registered. */
    public String getRegistrationId() {
        return registrationId;
    }

    /**
     * fromXml sets this from the hub's answer, to null when the answer has no RegistrationId.
     */
    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
