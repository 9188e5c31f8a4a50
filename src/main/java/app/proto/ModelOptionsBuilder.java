/*
 * Mutable bag of option fields, assigned directly and then handed to the ModelOptions constructor;
 * unset fields stay null.
 */
package app.proto;

public final class ModelOptionsBuilder {
    public String description;
    public Integer version;
    public Boolean isQuantized;
    public Boolean isEnabled;
    public Boolean isValid;
    public String modelName;
    public String modelHash;
    public String modelPath;
    public String checksum;
    public ImmutableList options;
    public Integer maxThreads;
}
