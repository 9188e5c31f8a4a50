/*
 * Declares the message contract: serialized size, writing to CodedOutputStream, ByteString
 * conversion and builder creation.
 */
package app.proto;

public interface WireMessage extends MessageOptions
{
     int getSerializedSize();
    
     void writeTo(final CodedOutputStream output);
    
     MessageBuilder newBuilderForType();

     ByteString toByteString();
    
     MessageBuilder toBuilder();
}
