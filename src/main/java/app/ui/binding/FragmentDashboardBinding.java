/*
 * Inflates fragment_dashboard and holds its views for the Dashboard tab: bars and percent texts
 * for storage and RAM, a RecyclerView for the CPU grid, and TextViews for scan verdicts, media
 * totals, duplicate counts and tiles. inflate is the only entry point, and it casts the inflated
 * root to ScrollView. The layout's top element must therefore be a ScrollView, or inflation ends
 * in ClassCastException. Lookups are unchecked, so an id absent from the layout leaves that field
 * null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import midalix.phone.cleaner.R;

/**
 * The Dashboard tab's fragment_dashboard: the storage and RAM cards, the CPU grid, the security-scan
 * summary, the media totals and the tiles.
 */
public final class FragmentDashboardBinding {
    /**
     * Typed ScrollView because the cast in inflate has already checked the root's class.
     */
    public final ScrollView root;
    public final ProgressBar progressStorage, progressRam;
    public final TextView txtInt1, txtIntPercent, ramstatus, txtRamPercent;
    public final RecyclerView recyclerCpu;
    public final TextView idsafebutton, idmalwarebutton, idriskybutton, idunknownbutton, textscan;
    public final TextView idtotalimage, idtotalvideo, idtotalaudio, idtotaldocument, idtotalall;
    public final TextView idmanageapps, idscanButton, junkfiel, idrepairbuttonsystem, idCpuinfo, idcooler;
    public final TextView duplicateFiles, idduplicateimage, idduplicatevideo, idduplicatedocument, idduplicateaudio;

    /**
     * Private, so root always comes from inflate and has passed the ScrollView cast before any
     * lookup runs.
     */
    private FragmentDashboardBinding(ScrollView root) {
        this.root = root;
        progressStorage = root.findViewById(R.id.progressStorage);
        progressRam = root.findViewById(R.id.progressRam);
        txtInt1 = root.findViewById(R.id.txtInt1);
        txtIntPercent = root.findViewById(R.id.txtIntPercent);
        ramstatus = root.findViewById(R.id.ramstatus);
        txtRamPercent = root.findViewById(R.id.txtRamPercent);
        recyclerCpu = root.findViewById(R.id.recyclerCpu);
        idsafebutton = root.findViewById(R.id.idsafebutton);
        idmalwarebutton = root.findViewById(R.id.idmalwarebutton);
        idriskybutton = root.findViewById(R.id.idriskybutton);
        idunknownbutton = root.findViewById(R.id.idunknownbutton);
        textscan = root.findViewById(R.id.textscan);
        idtotalimage = root.findViewById(R.id.idtotalimage);
        idtotalvideo = root.findViewById(R.id.idtotalvideo);
        idtotalaudio = root.findViewById(R.id.idtotalaudio);
        idtotaldocument = root.findViewById(R.id.idtotaldocument);
        idtotalall = root.findViewById(R.id.idtotalall);
        idmanageapps = root.findViewById(R.id.idmanageapps);
        idscanButton = root.findViewById(R.id.idscanButton);
        junkfiel = root.findViewById(R.id.junkfiel);
        idrepairbuttonsystem = root.findViewById(R.id.idrepairbuttonsystem);
        idCpuinfo = root.findViewById(R.id.idCpuinfo);
        idcooler = root.findViewById(R.id.idcooler);
        duplicateFiles = root.findViewById(R.id.duplicateFiles);
        idduplicateimage = root.findViewById(R.id.idduplicateimage);
        idduplicatevideo = root.findViewById(R.id.idduplicatevideo);
        idduplicatedocument = root.findViewById(R.id.idduplicatedocument);
        idduplicateaudio = root.findViewById(R.id.idduplicateaudio);
    }

    public static FragmentDashboardBinding inflate(LayoutInflater inflater) {
        // No parent is passed and nothing is attached, so the root comes back detached. Its layout
        // params wait for whatever container later adds it.
        return new FragmentDashboardBinding((ScrollView) inflater.inflate(R.layout.fragment_dashboard, null, false));
    }
}
