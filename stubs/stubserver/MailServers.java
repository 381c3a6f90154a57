package stubserver;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.InetAddress;

/**
 * Stand-in for the mail servers that the mail parts log in to: GreenMail (com.icegreen, served) gives
 * IMAP and SMTP on this machine's loopback address. Accounts come from the setting xm258.stub.mail.users
 * ("address:password,address:password") and from addUser, and then only they log in; without that setting
 * an account is made on its first login. Mail sent through SMTP to an address lands in that address's
 * INBOX.
 */
public class MailServers {

    private GreenMail greenMail;

    /** Ports 0 take free ones; getSmtpPort and getImapPort tell which. */
    public synchronized void start(int smtpPort, int imapPort, String users) {
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        greenMail = new GreenMail(new ServerSetup[]{
                new ServerSetup(smtpPort, host, ServerSetup.PROTOCOL_SMTP),
                new ServerSetup(imapPort, host, ServerSetup.PROTOCOL_IMAP)});
        GreenMailConfiguration configuration = GreenMailConfiguration.aConfig();
        if (users == null || users.trim().isEmpty()) {
            configuration = configuration.withDisabledAuthentication();
        } else {
            for (String user : users.split(",")) {
                int colon = user.indexOf(':');
                if (colon > 0) {
                    configuration = configuration.withUser(user.substring(0, colon).trim(), user.substring(colon + 1).trim());
                }
            }
        }
        greenMail.withConfiguration(configuration);
        greenMail.start();
    }

    public synchronized void stop() {
        if (greenMail != null) {
            greenMail.stop();
            greenMail = null;
        }
    }

    /** An account whose login is its address. */
    public void addUser(String address, String password) {
        greenMail.setUser(address, address, password);
    }

    public int getSmtpPort() {
        return greenMail.getSmtp().getPort();
    }

    public int getImapPort() {
        return greenMail.getImap().getPort();
    }

    public GreenMail getGreenMail() {
        return greenMail;
    }
}
