// Stand-in for Project Oxford Face's client interface (not served).
package com.microsoft.projectoxford.face;

import com.microsoft.projectoxford.face.contract.Face;
import com.microsoft.projectoxford.face.contract.VerifyResult;
import com.microsoft.projectoxford.face.rest.ClientException;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Only two calls; the library's detect takes flags.
 */
public interface FaceServiceClient {
    Face[] detect(InputStream image) throws ClientException, IOException;

    VerifyResult verify(UUID faceId1, UUID faceId2) throws ClientException, IOException;
}
