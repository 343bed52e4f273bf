package com.galrazo.fora.Utilities;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options that GlideRequests stores as defaults. Glide's annotation processor would
 * generate it; it cannot run beside GlideRequests here, so it is written by hand.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
