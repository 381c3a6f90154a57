package stubserver;

import java.net.InetAddress;

/**
 * Starts and stops the stand-in servers of this machine together: the app's HTTP server (with the
 * red-packet SDK's endpoints below /rp), the IM socket server and mail (SMTP and IMAP). All listen on the
 * loopback address. Settings (system properties): xm258.stub.http.port, xm258.stub.im.port,
 * xm258.stub.smtp.port, xm258.stub.imap.port (unset or 0: a free port), xm258.stub.mail.users. Once
 * started, the ports taken are written back to those properties, xm258.rp.api names the red-packet
 * base URL and xm258.quick.api the quick trial's host, so that the app's login environment "本机"
 * (UserLoginOptions.LOCAL), its quick trial (UserLoginOptions.QUICK) and the red-packet SDK reach these
 * servers.
 */
public final class StubServers {

    public static final String HTTP_PORT = "xm258.stub.http.port";
    public static final String IM_PORT = "xm258.stub.im.port";
    public static final String SMTP_PORT = "xm258.stub.smtp.port";
    public static final String IMAP_PORT = "xm258.stub.imap.port";
    public static final String MAIL_USERS = "xm258.stub.mail.users";
    public static final String RP_API = "xm258.rp.api";
    public static final String QUICK_API = "xm258.quick.api";

    private static AppHttpServer http;
    private static ImServer im;
    private static MailServers mail;

    private StubServers() {
    }

    public static synchronized void start() {
        if (http != null) {
            return;
        }
        try {
            AppHttpServer newHttp = new AppHttpServer();
            ImServer newIm = new ImServer(newHttp);
            newIm.start(Integer.getInteger(IM_PORT, 0));
            newHttp.start(Integer.getInteger(HTTP_PORT, 0), newIm.getPort());
            MailServers newMail = new MailServers();
            newMail.start(Integer.getInteger(SMTP_PORT, 0), Integer.getInteger(IMAP_PORT, 0), System.getProperty(MAIL_USERS));
            newHttp.setMailPorts(newMail.getSmtpPort(), newMail.getImapPort());
            http = newHttp;
            im = newIm;
            mail = newMail;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
        System.setProperty(HTTP_PORT, String.valueOf(http.getPort()));
        System.setProperty(IM_PORT, String.valueOf(im.getPort()));
        System.setProperty(SMTP_PORT, String.valueOf(mail.getSmtpPort()));
        System.setProperty(IMAP_PORT, String.valueOf(mail.getImapPort()));
        System.setProperty(RP_API, http.getBaseUrl() + AppHttpServer.RP_PREFIX);
        System.setProperty(QUICK_API, http.getBaseUrl());
    }

    public static synchronized void stop() {
        if (mail != null) {
            mail.stop();
        }
        if (im != null) {
            im.stop();
        }
        if (http != null) {
            http.stop();
        }
        mail = null;
        im = null;
        http = null;
    }

    /**
     * Starts the app's HTTP server and the IM server afresh, on new ports and with nothing stored (mail
     * keeps running): a test that logs in after it starts from an empty server.
     */
    public static synchronized void reset() {
        if (http == null) {
            start();
            return;
        }
        im.stop();
        http.stop();
        try {
            AppHttpServer newHttp = new AppHttpServer();
            ImServer newIm = new ImServer(newHttp);
            newIm.start(0);
            newHttp.start(0, newIm.getPort());
            newHttp.setMailPorts(mail.getSmtpPort(), mail.getImapPort());
            http = newHttp;
            im = newIm;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
        System.setProperty(HTTP_PORT, String.valueOf(http.getPort()));
        System.setProperty(IM_PORT, String.valueOf(im.getPort()));
        System.setProperty(RP_API, http.getBaseUrl() + AppHttpServer.RP_PREFIX);
        System.setProperty(QUICK_API, http.getBaseUrl());
    }

    public static synchronized AppHttpServer http() {
        return http;
    }

    public static synchronized ImServer im() {
        return im;
    }

    public static synchronized MailServers mail() {
        return mail;
    }

    /**
     * Runs the servers on their own until the process ends, on fixed ports unless the settings name
     * others: HTTP 8258, IM 8259, SMTP 3025, IMAP 3143.
     */
    public static void main(String[] args) throws InterruptedException {
        defaultPort(HTTP_PORT, 8258);
        defaultPort(IM_PORT, 8259);
        defaultPort(SMTP_PORT, 3025);
        defaultPort(IMAP_PORT, 3143);
        start();
        System.out.println("app HTTP  " + http.getBaseUrl() + "  (red packets " + System.getProperty(RP_API) + ")");
        System.out.println("IM socket " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + im.getPort());
        System.out.println("SMTP " + mail.getSmtpPort() + ", IMAP " + mail.getImapPort());
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                stop();
            }
        }));
        Thread.currentThread().join();
    }

    private static void defaultPort(String name, int port) {
        if (Integer.getInteger(name, 0) == 0) {
            System.setProperty(name, String.valueOf(port));
        }
    }
}
