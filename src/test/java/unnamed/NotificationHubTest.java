/*
 * Runs NotificationHub's registration against a HubServer on a local port; a new server is started
 * before each test and stopped after it. Each hub(...) call builds a fresh NotificationHub on the
 * Robolectric application, so an id that carries over between calls is kept through the
 * application, not in the object. The tests cover a first registration and its reuse, a refused
 * signature, the replacement of an id the server has forgotten, and the registration XML.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import hub.HubServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHubTest {
    private static final String KEY_NAME = "DefaultListenSharedAccessSignature";
    // base64, ending in '=', as hub keys are
    private static final String KEY = "dGVzdGtleQ==";

    private HubServer standIn;

    @Before
    public void startStandIn() throws Exception {
        standIn = new HubServer(KEY_NAME, KEY);
        standIn.start(0);
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    private static NotificationHub hub(String connectionString) throws Exception {
        return new NotificationHub("payrollhub", connectionString, RuntimeEnvironment.getApplication());
    }

    @Test
    public void aSignedRegistrationIsStoredUnderTheHubsIdWhichLaterRegistrationsReuse() throws Exception {
        GcmNativeRegistration first = (GcmNativeRegistration) hub(standIn.connectionString()).register("token-1", "payroll", "en");

        // The id comes from the server, in the form digits, a hyphen, then 1.
        assertTrue(first.getRegistrationId().matches("\\d+-1"));
        assertEquals("token-1", first.getPnsHandle());
        assertEquals(Arrays.asList("payroll", "en"), first.getTags());

        GcmNativeRegistration second = (GcmNativeRegistration) hub(standIn.connectionString()).register("token-2");
        // A second hub object still sends the stored id, while the handle and the now empty tag
        // list come from this call.
        assertEquals(first.getRegistrationId(), second.getRegistrationId());
        assertEquals("token-2", second.getPnsHandle());
        assertTrue(second.getTags().isEmpty());
    }

    @Test
    public void aSignatureUnderAnotherKeyIsRefused() throws Exception {
        // Only the key changes, to another base64 value, and the server's 401 comes back as the
        // HubException's statusCode.
        String wrongKey = standIn.connectionString().replace(KEY, "b3RoZXJrZXk=");
        try {
            hub(wrongKey).register("token-1");
            fail("registered with a wrong key");
        } catch (HubException e) {
            assertEquals(401, e.statusCode);
        }
    }

    @Test
    public void anIdThatTheHubNoLongerKnowsIsReplaced() throws Exception {
        String connectionString = standIn.connectionString();
        String gone = hub(connectionString).register("token-1").getRegistrationId();
        // Pulls the port out of the ':port/' part of the connection string, so the new server
        // listens at the same address.
        int port = Integer.parseInt(connectionString.replaceAll(".*:(\\d+)/.*", "$1"));
        standIn.stop();
        // The new server holds no registrations, so the stored id is unknown to it.
        standIn = new HubServer(KEY_NAME, KEY);
        standIn.start(port);

        String replaced = hub(connectionString).register("token-1").getRegistrationId();

        assertNotEquals(gone, replaced);
        // The replacement is stored in turn, and the next register reuses it.
        assertEquals(replaced, hub(connectionString).register("token-1").getRegistrationId());
    }

    @Test
    public void theRegistrationXmlReadsBackAsWritten() throws Exception {
        GcmNativeRegistration written = new GcmNativeRegistration("payrollhub");
        written.setRegistrationId("42-1");
        // Markup characters in the handle check escaping on both write and read.
        written.setPnsHandle("token<&>");
        written.setTags("payroll", "en");

        String xml = written.toXml();
        assertTrue(xml, xml.startsWith("<entry xmlns=\"http://www.w3.org/2005/Atom\"><content type=\"application/xml\">"
                + "<GcmRegistrationDescription "));
        assertTrue(xml, xml.contains("<RegistrationId>42-1</RegistrationId><Tags>payroll,en</Tags>"
                + "<GcmRegistrationId>token&lt;&amp;&gt;</GcmRegistrationId></GcmRegistrationDescription>"));

        GcmNativeRegistration read = new GcmNativeRegistration("payrollhub");
        assertTrue(read.fromXml(xml));
        assertEquals("42-1", read.getRegistrationId());
        assertEquals("token<&>", read.getPnsHandle());
        assertEquals(Arrays.asList("payroll", "en"), read.getTags());

        // With no tags, the Tags element is left out entirely.
        written.setTags();
        assertFalse(written.toXml().contains("<Tags>"));
        // A template registration refuses the native GCM entry, so fromXml reports false.
        assertFalse(new GcmTemplateRegistration("payrollhub").fromXml(xml));
    }
}
