package app.option;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.engine.Resource;

public interface OptionsFactory<T> extends Encoder<Resource<T>> {

    /**
     * Returns the EncodeStrategy to use with the given options.
     */
    EncodeStrategy create(Options options);


}
