/*
 * Immutable snapshot of a ModelOptionsBuilder: the constructor copies all eleven builder fields
 * into same-named final fields, so later reassignments on the builder leave a built ModelOptions
 * unchanged.
 */
package app.proto;

public final class ModelOptions {
    public final String description;
    public final Integer version;
    public final Boolean isEnabled;
    public final Boolean isQuantized;
    public final Boolean isValid;
    public final String modelName;
    public final String modelHash;
    public final String modelPath;
    public final String checksum;
    public final ImmutableList options;
    public final Integer maxThreads;

    /**
     * Nothing is validated or defaulted; boxed fields left unset on the builder stay null here, so
     * check before unboxing.
     */
    public ModelOptions(ModelOptionsBuilder modelOptionsBuilder) {
        modelName = modelOptionsBuilder.modelName;
        modelHash = modelOptionsBuilder.modelHash;
        modelPath = modelOptionsBuilder.modelPath;
        checksum = modelOptionsBuilder.checksum;
        options = modelOptionsBuilder.options;
        description = modelOptionsBuilder.description;
        isQuantized = modelOptionsBuilder.isQuantized;
        isEnabled = modelOptionsBuilder.isEnabled;
        isValid = modelOptionsBuilder.isValid;
        maxThreads = modelOptionsBuilder.maxThreads;
        version = modelOptionsBuilder.version;
    }
}
