package j;

/**
 * Key helper of MainActivity.initComponents: joins a part to the key text. Its plainest form; the
 * key only reaches SQLCipher's SupportFactory, which in this build keeps it but applies no cipher.
 */
public class KeyJoiner {

    public static String join(String text, String part) {
        return text + part;
    }
}
