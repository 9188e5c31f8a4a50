// Stand-in for Project Oxford Face's client error (not served).
package com.microsoft.projectoxford.face.rest;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
