/*
 * Adds nothing to ListData, so it carries the same five string fields.
 */
package welvalin.com.welvalin;

public class Userdetails extends ListData {
}
