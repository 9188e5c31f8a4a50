// Stand-in for Project Oxford Face's detected face (not served).
package com.microsoft.projectoxford.face.contract;

import java.util.UUID;

public class Face {
    public UUID faceId;
}
