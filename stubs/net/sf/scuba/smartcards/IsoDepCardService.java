// Stand-in for SCUBA's Android IsoDep bridge (scuba-sc-android, not served): passes APDUs through IsoDep.transceive.
package net.sf.scuba.smartcards;

import android.nfc.tech.IsoDep;

import java.io.IOException;

public class IsoDepCardService extends CardService {

    private final IsoDep isoDep;
    private int apduCount;

    public IsoDepCardService(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    @Override
    public void open() throws CardServiceException {
        if (isOpen()) {
            return;
        }
        try {
            isoDep.connect();
            if (!isoDep.isConnected()) {
                throw new CardServiceException("Failed to connect");
            }
            state = SESSION_STARTED_STATE;
        } catch (IOException e) {
            throw new CardServiceException(e.toString(), e);
        }
    }

    @Override
    public boolean isOpen() {
        if (isoDep.isConnected()) {
            state = SESSION_STARTED_STATE;
            return true;
        }
        state = SESSION_STOPPED_STATE;
        return false;
    }

    @Override
    public ResponseAPDU transmit(CommandAPDU command) throws CardServiceException {
        try {
            if (!isoDep.isConnected()) {
                throw new CardServiceException("Not connected");
            }
            ResponseAPDU response = new ResponseAPDU(isoDep.transceive(command.getBytes()));
            notifyExchangedAPDU(new APDUEvent(this, "ISODep", ++apduCount, command, response));
            return response;
        } catch (IOException e) {
            throw new CardServiceException(e.toString(), e);
        }
    }

    @Override
    public byte[] getATR() {
        if (isoDep.getTag() == null) {
            return null;
        }
        byte[] historical = isoDep.getHistoricalBytes();
        return historical != null ? historical : isoDep.getHiLayerResponse();
    }

    @Override
    public boolean isExtendedAPDULengthSupported() {
        return isoDep.isExtendedLengthApduSupported();
    }

    @Override
    public void close() {
        try {
            isoDep.close();
        } catch (IOException e) {
            // already closed
        }
        state = SESSION_STOPPED_STATE;
    }

    @Override
    public boolean isConnectionLost(Exception e) {
        return e instanceof CardServiceException && !isoDep.isConnected();
    }
}
