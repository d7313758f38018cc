/*
 * Stand-in for the whole server side of the app (not the real services), started together on 127.0.0.1:
 *  - CloudStandIn: the account server and the app API over HTTP;
 *  - GatewaySocketStandIn: the cloud socket relaying the app to its gateway (port 27410 by default);
 *  - LanGatewayStandIn: the gateway on the LAN, UDP discovery and the TCP link (port 8033 by default);
 * the two gateway sides share one GatewayState, which keeps its rows in CloudStandIn's tables.
 * Port 0 picks a free port; the ports in use are on the returned object.
 */
package standin;

import java.io.IOException;
import org.json.JSONException;

public final class StandIns {

    /** The gateway LAN mode serves: the one of seed.json that the demo account is bound to. */
    public static final String LAN_GATEWAY = "a1b2c3d4e5f6";

    public final CloudStandIn cloud;
    public final GatewayState gateway;
    public final GatewaySocketStandIn socket;
    public final LanGatewayStandIn lan;

    private StandIns(CloudStandIn cloud, GatewayState gateway, GatewaySocketStandIn socket, LanGatewayStandIn lan) {
        this.cloud = cloud;
        this.gateway = gateway;
        this.socket = socket;
        this.lan = lan;
    }

    /** HTTP on a free port, the socket on 27410, the LAN gateway on 8033 (TCP and UDP). */
    public static StandIns start() throws IOException, JSONException {
        return start(0, GatewaySocketStandIn.DEFAULT_PORT, LanGatewayStandIn.DEFAULT_PORT, LanGatewayStandIn.DEFAULT_PORT);
    }

    public static StandIns start(int httpPort, int socketPort, int lanTcpPort, int lanUdpPort) throws IOException, JSONException {
        CloudStandIn cloud = CloudStandIn.start(httpPort);
        GatewayState gateway = null;
        GatewaySocketStandIn socket = null;
        try {
            gateway = new GatewayState(cloud);
            socket = GatewaySocketStandIn.start(gateway, socketPort);
            LanGatewayStandIn lan = LanGatewayStandIn.start(gateway, LAN_GATEWAY, lanTcpPort, lanUdpPort);
            return new StandIns(cloud, gateway, socket, lan);
        } catch (IOException | JSONException | RuntimeException e) {
            if (socket != null) socket.stop();
            if (gateway != null) gateway.shutdown();
            cloud.stop();
            throw e;
        }
    }

    public int httpPort() {
        return cloud.port();
    }

    public int socketPort() {
        return socket.port();
    }

    public int lanTcpPort() {
        return lan.tcpPort();
    }

    public int lanUdpPort() {
        return lan.udpPort();
    }

    public void stop() throws IOException {
        try {
            lan.stop();
            socket.stop();
        } finally {
            gateway.shutdown();
            cloud.stop();
        }
    }

    /** args: [httpPort [socketPort [lanTcpPort [lanUdpPort]]]], defaults 8080 27410 8033 8033. */
    public static void main(String[] args) throws Exception {
        int http = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int sock = args.length > 1 ? Integer.parseInt(args[1]) : GatewaySocketStandIn.DEFAULT_PORT;
        int tcp = args.length > 2 ? Integer.parseInt(args[2]) : LanGatewayStandIn.DEFAULT_PORT;
        int udp = args.length > 3 ? Integer.parseInt(args[3]) : tcp;
        StandIns s = start(http, sock, tcp, udp);
        System.out.println("stand-ins on 127.0.0.1: http " + s.httpPort() + ", socket " + s.socketPort()
                + ", lan tcp " + s.lanTcpPort() + ", lan udp " + s.lanUdpPort());
    }
}
