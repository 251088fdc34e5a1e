/*
 * Stand-in for the kyzh update server, started on this machine by the example and the tests:
 * answers the update call with the record its caller sets, with no body while none is set.
 */
package server;

import java.io.IOException;
import java.util.Map;

public class KyzhUpdateServer extends StubServer {
    private volatile Map<String, String> record;

    public KyzhUpdateServer() throws IOException {
    }

    public void setRecord(String appName, String h5Url) {
        record = Map.of("app_name", appName, "aurl_h5", h5Url);
    }

    @Override
    protected Object answer(String path, String token, Map<String, String> form) {
        return path.equals("update") ? record : null;
    }
}
