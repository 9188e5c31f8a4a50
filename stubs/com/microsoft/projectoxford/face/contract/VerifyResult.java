// Stand-in for Project Oxford Face's verify answer (not served).
package com.microsoft.projectoxford.face.contract;

public class VerifyResult {
    public boolean isIdentical;
    public double confidence;
}
