/*
 * Spaces grid cells. Every item gets half the spacing on each side and three quarters below it.
 * For VideoListAdapter items, the footer and half-width ads get extra bottom room, and positions 0
 * and 1 get a 17dp top margin. Only spacing is kept from the constructor.
 */
package ads.sdk;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VideoSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    public VideoSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With spacing 20 px this gives left and right 10 and bottom 15; the footer adds 30dp, so
        // 15 + 90 = 105 px at 3x density.
        outRect.bottom = spacing *  3 / 4;
        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if(adapter instanceof VideoListAdapter) {
            // The codes follow the adapter's getItemViewType; -1 and full-row ads (3) keep the
            // base bottom.
            int  type = ((VideoListAdapter) adapter).getItemViewType(position);
            switch(type){
                case 0:
                    outRect.bottom = spacing *  3 / 4;
                    break;
                case 1:
                    outRect.bottom = spacing *  3 / 4  + DimenUtil.dp2px(view.getContext(), 30f);
                    break;
                case 2:
                    outRect.bottom = spacing *  3 / 4  + DimenUtil.dp2px(view.getContext(), 22f);
                    break;
                default:
                    break;
            }
            if(position == 0 || position == 1){
                outRect.top = DimenUtil.dp2px(view.getContext(), 17f);
            }
        }
    }
}
