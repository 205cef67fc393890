/* Stand-in for the DoctorEyes app's server: command-line start. */
package stub.backend;

/** Starts the stand-in server: {@code --port N} (default 8080; 0 = a free port); prints its base URL. */
public class Main {
    public static void main(String[] args) throws Exception {
        int port = 8080;
        for (int i = 0; i + 1 < args.length; i++) if ("--port".equals(args[i])) port = Integer.parseInt(args[i + 1]);
        Server s = Server.start(port);
        System.out.println("stub backend listening on " + s.baseUrl());
        Thread.currentThread().join();
    }
}
