/*
 * Immutable pair of a label string and a value string, both required to be non-null at
 * construction.
 */
package feature;

import kotlin.jvm.internal.Intrinsics;

public final class FeatureItem {
    public final String label;
    public final String value;

    public FeatureItem(String featureLable, String featureValue) {
        // A null argument throws here, before either field is assigned.
        Intrinsics.checkNotNullParameter(featureLable, "featureLable");
        Intrinsics.checkNotNullParameter(featureValue, "featureValue");
        this.label = featureLable;
        this.value = featureValue;
    }
}
