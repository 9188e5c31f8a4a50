package app.option;

import app.resource.Resource;

public interface OptionsFactory<T> extends Resolver<Resource<T>> {

    /**
     * Builds a Decoder configured from the given options.
     */
    Decoder create(Options options);


}
