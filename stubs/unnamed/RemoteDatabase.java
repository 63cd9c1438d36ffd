// Stand-in for the remote database (Firebase Realtime Database's FirebaseDatabase). The whole
// database is one JSON document read from the file that the system property "remoteDatabase.file"
// names (default stubs/remote-database.json, relative to the working folder). Each ${name} in the
// file is replaced by the system property of that name, or by the default after a colon:
// ${templateServer.port:8090}.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RemoteDatabase {
    public static final String FILE_PROPERTY = "remoteDatabase.file";
    public static final String DEFAULT_FILE = "stubs/remote-database.json";
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}:]+)(?::([^}]*))?}");
    private static RemoteDatabase instance;

    private RemoteDatabase() {
    }

    /**
     * Needs no initialized FirebaseApp here, unlike Firebase, which throws when the default app is
     * missing.
     */
    public static synchronized RemoteDatabase getInstance() {
        if (instance == null) {
            instance = new RemoteDatabase();
        }
        return instance;
    }

    public RemoteReference getReference() {
        return new RemoteReference(new String[0]);
    }

    /** Reads the document; throws when the file is missing or is not JSON. */
    static JsonElement read() throws Exception {
        File file = new File(System.getProperty(FILE_PROPERTY, DEFAULT_FILE));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String value = System.getProperty(m.group(1), m.group(2) == null ? "" : m.group(2));
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return JsonParser.parseString(out.toString());
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
