/*
 * Stand-in for the sign-in service's account store: the accounts that the sign-in stand-in
 * (SignInStandIn) knows, read from a file of "ID password" lines or given as "ID:password" on its
 * command line. Nothing else of a member database is kept.
 */
package standin.signin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class SignInAccounts {
    private final Map<String, String> passwords = new LinkedHashMap<>();

    /** Reads "ID password" lines; blank lines and lines starting with '#' are skipped. */
    public static SignInAccounts fromFile(Path file) throws IOException {
        SignInAccounts accounts = new SignInAccounts();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] idAndPassword = line.split("\\s+", 2);
            if (idAndPassword.length == 2) {
                accounts.add(idAndPassword[0], idAndPassword[1]);
            }
        }
        return accounts;
    }

    public SignInAccounts add(String id, String password) {
        passwords.put(normalize(id), password);
        return this;
    }

    /** The account's ID when id (with or without the mail domain) and password match, else null. */
    public String signIn(String id, String password) {
        String key = normalize(id);
        String known = passwords.get(key);
        return known != null && known.equals(password) ? key : null;
    }

    /** Whether id (with or without the mail domain) is an account here. */
    public boolean holds(String id) {
        return passwords.containsKey(normalize(id));
    }

    /** The account's ID as the sign-in hands it out (without the mail domain, lower case). */
    public String idOf(String id) {
        return normalize(id);
    }

    private static String normalize(String id) {
        String trimmed = id == null ? "" : id.trim().toLowerCase(Locale.ROOT);
        int at = trimmed.indexOf('@');
        return at > 0 ? trimmed.substring(0, at) : trimmed;
    }
}
