/*
 * Kotlin no-argument lambda that opens DoneActivity with the "ALL_SCAN" tag through the given
 * fragment, finishes the fragment's activity, and returns Unit.
 */
package allfiles;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import midalix.phone.cleaner.activity.finish.DoneActivity;

import kotlin.Unit;

/** Opens the done screen and finishes the current activity. */
public final class ShowDoneScreenAlt extends Lambda implements Function0 {
    public final AllFilesFragment fragment;

    @Override
    public final Object invoke() {
        AllFilesFragment allFilesFragment = this.fragment;
        allFilesFragment.openActivity(DoneActivity.class, "ALL_SCAN");
        allFilesFragment.requireActivity().finish();
        return Unit.INSTANCE;
    }

    /**
     * Keeps the fragment so invoke can reach its openActivity and activity; super(0) sets the
     * lambda's arity.
     */
    public ShowDoneScreenAlt(AllFilesFragment allFilesFragment) {
        super(0);
        this.fragment = allFilesFragment;
    }
}
