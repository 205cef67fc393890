/* Stand-in for the DoctorEyes app's server: one endpoint handler. */
package stub.backend;

/** Handles one endpoint; returns a {@link Reply} or any object, which becomes the reply's data (Reply.ok). */
public interface Route {
    Object handle(Req r) throws Exception;
}
