/*
 * Keeps a TCP link to a packet server and exchanges framed text packets over it. A ClsSocket
 * AsyncTask connects, reads in a blocking loop on a background thread, and retries every five
 * seconds while Running is true. It hands received text to onProgressUpdate on the UI thread,
 * where CheckBuffer and PackCheck cut complete packets out of InBuff and pass them to the listener
 * as ClsUniPack objects. Outgoing packets go through SendPacket, which writes on the task's
 * single-thread executor when connected and otherwise starts a connection. An empty progress
 * string is reserved to signal a change in IsConnected.
 */
package uk.co.belbemex.bookingapplibrary;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClsPacketClient {

    public String  IPAddress;
    public long IPPort;
    private ClsSocket ClientSocket;

    /**
     * Holds outgoing text while no stream is ready; it only goes out with a later SendPacket call
     * made once connected.
     */
    private String OutBuff = ""; //Stuff To Send
    /**
     * Received text not yet cut into packets; only touched from onProgressUpdate, so always on the
     * UI thread.
     */
    private String InBuff = "";  //Stuff That Has Arrived

    public boolean IsConnected;
    private boolean Started;
    private boolean KeepAlive;
    private boolean Running;
    private boolean IsWaitOnCon;

    // packet protocol defines
    final static int Soheader   = 0x01; // Start of header
    final static int SoTX       = 0x02; // Start of TX - allow more than one TX per packet
    final static int EndTX      = 0x03; // End of TX - allow more than one TX per packet
    final static int EndTrans   = 0x04; // Indicates end of complete transaction

    //****************************** INTERFACE **********************************
    //PACKET INTERFACE
    public interface InfPacketClient {
        void PacketArrival(ClsUniPack Packet);

        void StatusUpdate(String Message);
    }

    /**
     * Called from onProgressUpdate, so both callbacks arrive on the UI thread.
     */
    private InfPacketClient mListener = null;

    @SuppressWarnings("unused")
    public void registerListener(InfPacketClient listener) {
        mListener = listener;
    }

    //****************************** GENERATE PACKET **********************************
    public void SendQuick(String OpCode, String Data) {
        ClsUniPack TX = new ClsUniPack();
        TX.PackHeader(OpCode, Data);
        SendPacket(TX);
    }

    public void SendPacket(ClsUniPack TX) {
        OutBuff = OutBuff + TX.PacketToSend();
        // nos is checked as well as IsConnected because MakeConnection sets IsConnected before
        // MainReadLoop has fetched the streams.
        if (IsConnected && ClientSocket != null && ClientSocket.nos != null) {
            ClientSocket.SendDataToNetwork(OutBuff);
            OutBuff = "";
        } else {
                // Starts the socket task if none is alive; the text stays queued in OutBuff.
                DoConnect();
            }
    }

    //****************************** MAKE CONNECTION **********************************
    public void SetConnection(String NewIP, long NewIPPort) {
        IPAddress = NewIP;
        IPPort = NewIPPort;
        // Only stores the target; no connection is made until DoConnect runs, for example from
        // SendPacket.
        KeepAlive = false;
    }

    public void Connect(String NewIP, long NewIPPort, boolean AlwaysOn) {  //Connect And Keep On
        IPAddress = NewIP;
        IPPort = NewIPPort;
        KeepAlive = AlwaysOn;
        DoConnect();
    }

    public void CloseConnection() {
        // Clearing Running ends the task's loop; shutting down the socket halves makes the
        // blocking read return so MainReadLoop can exit.
        Running = false;
        KeepAlive = false;
        if (ClientSocket != null) ClientSocket.SocketClose();
        ClientSocket = null;
        Started = false;
    }

    //DO ReMake Connection If We Have Stopped
    public void ResumeConnection() {
        // Started is cleared when a read loop ends, so this reconnects after a dropped link;
        // DoConnect still returns early while the old task is alive.
        if (Started) return;
        KeepAlive = true;
        DoConnect();
    }

    public void ShutDown() {
        Running = false;
        Started = false;
        CloseConnection();
    }


    private void DoConnect() {
        // A task that is not FINISHED still runs its reconnect loop, so starting another would
        // open a second socket.
        if (ClientSocket != null && ClientSocket.getStatus() != AsyncTask.Status.FINISHED) return; // its task reconnects itself
        Started=true;
        Log.i("Easybook", "Do Connect");
        ClientSocket = new ClsSocket();
        ClientSocket.execute();
    }

    /**
     * Pulls out every complete packet now in InBuff and hands each to the listener; a partial
     * packet stays for the next read.
     */
    private void CheckBuffer() { //Breaks Packet Down
        String NewPack = PackCheck();

        while (NewPack != "") {
            ClsUniPack NXPack = new ClsUniPack(NewPack);
            if (mListener != null) mListener.PacketArrival(NXPack);
            NewPack = PackCheck();
        }
    }

    private String PackCheck() {
        // Example: InBuff holding x, 0x01, A, B, 0x04, 0x01, C returns 0x01 A B 0x04 with both
        // markers and leaves 0x01 C to wait for its end marker; the leading x is dropped with the
        // packet.
        int SoPack = InBuff.indexOf( Soheader);
        if (SoPack == -1) return "";
        int EndPack = InBuff.indexOf(EndTrans);
        if (EndPack == -1) return "";
        // If the first EndTrans comes before the first Soheader, substring throws and no packet is
        // returned.
        try { //Try To Get Out Stuff
            String Ret = InBuff.substring(SoPack, EndPack + 1);
            InBuff = InBuff.substring(EndPack + 1);
            return Ret;
        } catch (Exception e) {
            return "";
        }
    }

    //****************************** CLIENT SOCKET TASK **********************************

    private class ClsSocket extends AsyncTask<Void, String, Boolean> {

        Socket nsocket; //Network Socket
        InputStream nis; //Network Input Stream
        OutputStream nos; //Network Output Stream
        /**
         * One thread keeps writes in order and off the UI thread, where Android does not allow
         * network I/O.
         */
        final ExecutorService Sender = Executors.newSingleThreadExecutor(); //Sends go out one at a time, in order

        /**
         * Shutting input and output down makes a blocking read in MainReadLoop return; a null
         * nsocket lands in the outer catch.
         */
        public void SocketClose() {
            try {
                Log.i("SSPipe", "Closing I/O");
                try {
                    nsocket.shutdownOutput();
                    Log.i("SSPipe", "Closed Out Socket");
                } catch (IOException e) {
                    Log.e("SSPipe", "Error When Closing Out Socket");
                }

                try {
                    nsocket.shutdownInput();
                    Log.i("SSPipe", "Closed In Socket");
                } catch (IOException e) {
                    Log.e("SSPipe", "Error When Closing In Socket");
                }
            } catch (Exception eXe) {
                return;
            }
        }

        @Override
        protected void onProgressUpdate(String... values) { //STUFF ARRIVED
            String Arrived = values[0];

            // Data strings are never empty because each read returns at least one byte, so an
            // empty string can serve as the connection-state signal.
            if (Arrived.length() == 0) {//EMPTY PACKET MEANS CONNECTION STATE CHANGED
                if (IsConnected) {
                    Log.w("SSPipe", ">>>>>>>>Connected " + IPAddress + ":" + IPPort);
                    if (mListener != null)
                        mListener.StatusUpdate("Connected"); // SIGNAL TO BE CONNECTED
                } else {
                    Log.w("SSPipe", ">>>>>>>>No Connect " + IPAddress + ":" + IPPort);
                }
                return;
            }

            InBuff = InBuff + Arrived;
            CheckBuffer();
        }

        private boolean MakeConnection() {
            try {
                Log.i("SSPipe", "Creating socket to " + IPAddress + ":" + IPPort + "  ***************");

                InetSocketAddress sockaddr = new InetSocketAddress(IPAddress, (int) IPPort);
                nsocket = new Socket();
                // Waits up to 5000 ms; connect either completes or throws, and on a throw the
                // half-made socket is closed below.
                nsocket.connect(sockaddr, 5000);

                if (nsocket.isConnected()) {
                    IsConnected = true;
                    IsWaitOnCon = false;
                    Log.i("SSPipe", "Connected");
                    return true;
                }
            } catch (Exception eXe) {
                Log.i("SSPipe", "Close After Error");
                try {
                    nsocket.close();
                } catch (Exception EE) {
                }
            }
            Log.i("SSPipe", "Return Connect False");
            return false;
        }

        //*****************************
        private void MainReadLoop() {
            Log.i("SSPipe", "Starting Main Read");
            try {
                if (nsocket.isConnected()) {
                    Log.i("SSPipe", "PIP:GetStreams");
                    nis = nsocket.getInputStream();
                    nos = nsocket.getOutputStream();
                    IsConnected = true;
                    super.publishProgress(""); //SIGNALS TO BE READY

                    byte[] buffer = new byte[4096];
                    Log.d("SSPipe", "PIP:Ready For Data...");

                    // read blocks until at least one byte arrives or the stream ends; Running is
                    // only checked after a read returns.
                    int read = nis.read(buffer, 0, 4096); // This is blocking
                    while (read != -1 && Running) {
                        byte[] tempdata = new byte[read];
                        System.arraycopy(buffer, 0, tempdata, 0, read);
                        Log.d("SSPipe", "PIP:Got some data");

                        // Cp1252 maps each byte to one char, so the 0x01 and 0x04 markers arrive
                        // as the same char values PackCheck searches for.
                        String NString = new String(tempdata, "Cp1252");
                        super.publishProgress(NString);

                        read = nis.read(buffer, 0, 4096); // This is blocking
                    }

                    Log.d("SSPipe", "PIP:Exit");
                }
            } catch (Exception e) {
                Log.i("SSPipe", "Failed Read loop " + e.toString());
            } finally {
                try {
                    nis.close();
                    nos.close();
                    nsocket.close();
                } catch (IOException eX) {
                    Log.i("SSPipe", "Failed closeing " + eX.toString());
                } catch (Exception eX) {
                    Log.i("SSPipe", "Failed closeing " + eX.toString());
                }
            }
            // Lets ResumeConnection reconnect, even though doInBackground may still be looping.
            Started = false;
        }

        private void SendDataToNetwork(final String cmd) {
            // The write and flush run later on Sender, so a failure is only logged and never
            // reaches the caller; flush is tried even after a failed write.
            Sender.execute(new Runnable() {
                public void run() {
                    try {
                        if (nsocket.isConnected()) {
                            nos.write(cmd.getBytes());
                        } else {
                            Log.w("SSPipe", "SendDataToNetwork: Cannot send message. Socket is closed");
                        }
                    } catch (Exception e) {
                        Log.w("SSPipe", "SendDataToNetwork: Message send failed. " + e.toString());
                    }
                    try {
                        nos.flush();
                    } catch (Exception BB) {Log.e("SSPipe", "FlushFailed");}
                }
            });
        }

        /**
         * Each pass connects, reads until the link drops, reports the drop with an empty progress
         * string, then waits 5 s if still Running. A failed connect skips straight to the report
         * and wait, so retries come about every 5 s plus up to 5 s of connect timeout.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            Running = true;
            Log.i("SSPipe", "Starting Connection");

            while (Running) {
                Log.i("SSPipe", "Make Connection");
                IsWaitOnCon = true;

                if (MakeConnection()) {
                    Log.i("SSPipe", "Start Read Loop");
                    MainReadLoop(); //THIS WAITS UNTIL SOCKET IS CLOSED
                    if (Running) IsWaitOnCon = true;  //Resume Reconnect

                    Log.i("SSPipe", "Exit Read Loop");
                }

                IsConnected = false;
                Log.i("SSPipe", "Connection Down");
                super.publishProgress(""); //SIGNALS TO DISCONNECTED
                if (Running) {
                    try {
                        Log.i("SSPipe", "Waiting On ReConnection");
                        Thread.sleep(5000);
                    } catch (InterruptedException IE) {
                    }
                }
                IsWaitOnCon = false;
            }
            Log.i("SSPipe", "FINISHED With Packet Client");
            // Writes already queued still run; the task then reaches FINISHED, which lets
            // DoConnect start a new one.
            Sender.shutdown();
            return null;
        }
    }
    //------------------------------ END OF CLIENT SOCKET CLASS ---------------------------------
}
