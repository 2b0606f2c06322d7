package com.evmeria.android.ihome;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/**
 * Names the image cache files: the hash code of the image URL.
 */
public final class ImageCallback extends HashCodeFileNameGenerator {
}
