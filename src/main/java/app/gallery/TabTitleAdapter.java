package app.gallery;

import adult.coloring.paint.by.number.oil.painting.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

/**
 * Supplies one title view per entry in titles. Tapping a title moves the host's pager to that
 * title's index.
 */
public class TabTitleAdapter extends i.a.a.a.d.a.b.a {
    public final Map titles;
    public final ProgressTabFragment host;

    public TabTitleAdapter(ProgressTabFragment host, Map titles) {
        this.host = host;
        this.titles = titles;
    }

    @Override
    public int a() {
        // A null map gives zero tabs instead of failing.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public i.a.a.a.d.a.b.d_2 c(Context context, final int index) {
        i.a.a.a.d.a.d.a levelTitleView = new i.a.a.a.d.a.d.a(context);
        levelTitleView.setContentView(R.layout.ep);

        final TextView textView = levelTitleView.findViewById(androidx.media.R.id.title);
        // The map is read with the boxed int index, so it must be keyed 0 to size-1 for every tab
        // to get a label.
        textView.setText((CharSequence) titles.get(index));

        levelTitleView.setOnPagerTitleChangeListener(new i.a.a.a.d.a.d.a.b_2() {
            @Override
            public void a(int i, int i1) {
                textView.setTextColor(context.getResources().getColor(R.color.ho));
                // Resource 0 clears the sk background that the other callback sets, so the two
                // callbacks always swap both color and background together.
                textView.setBackgroundResource(0);
            }

            @Override
            public void b(int i, int i1, float v, boolean b) {

            }

            @Override
            public void c(int i, int i1) {
                textView.setTextColor(context.getResources().getColor(R.color.hp));
                textView.setBackgroundResource(R.drawable.sk);
            }

            @Override
            public void d(int i, int i1, float v, boolean b) {

            }
        });

        levelTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the index captured when the view was built, so each view stays tied to one
                // pager position.
                host.viewPager.setCurrentItem(index);
            }
        });

        return levelTitleView;
    }

    @Override
    public i.a.a.a.d.a.b.c_2 b(Context context) {
        return null;
    }
}
