package allfiles;

import functions.Function0;

import internal.FunctionBase;

import midalix.phone.cleaner.activity.finish.DoneActivity;

import result.VoidResult;

/** Opens the done screen and finishes the current activity. */
public final class ShowDoneScreenAlt extends FunctionBase implements Function0 {
    public final AllFilesFragment fragment;

    @Override
    public final Object invoke() {
        AllFilesFragment allFilesFragment = this.fragment;
        allFilesFragment.openScreen(DoneActivity.class, "ALL_SCAN");
        allFilesFragment.requireActivity().finish();
        return VoidResult.INSTANCE;
    }

    public ShowDoneScreenAlt(AllFilesFragment allFilesFragment) {
        super(0);
        this.fragment = allFilesFragment;
    }
}
