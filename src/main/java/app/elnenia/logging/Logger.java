/*
 * Base for loggers: subclasses supply log, and logJson sends a JSON object's compact text through
 * it.
 */
package app.elnenia.logging;

import org.json.JSONObject;

public abstract class Logger {
    public abstract void log(String msg);

    public void logJson(JSONObject jobj) {
        log(jobj.toString());
    }
}
