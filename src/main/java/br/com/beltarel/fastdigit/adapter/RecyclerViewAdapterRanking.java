/*
 * Shows ranking rows for a list of User objects. Each row shows name, flag text, speed, a 1-based
 * rank, a photo loaded from a URL, a playing indicator and an OS icon. Taps report the row
 * position through the OnItemClicked callback, which must be set with setOnClick first. setFilter
 * swaps in a copy of a new list and redraws every row.
 */
package br.com.beltarel.fastdigit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.beltarel.fastdigit.R;
import br.com.beltarel.fastdigit.model.User;

import com.balysv.materialripple.MaterialRippleLayout;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapterRanking extends RecyclerView.Adapter<ViewHolderRanking> {

    private Context context;
    private List<User> itemList;
    private OnItemClicked onClick;

    public interface OnItemClicked {
        void onItemClick(int position);
    }

    public RecyclerViewAdapterRanking(Context context, List<User> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public ViewHolderRanking onCreateViewHolder(final ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolderRanking(
                MaterialRippleLayout.on(inflater.inflate(R.layout.item_list_ranking, parent, false))
                        .rippleOverlay(true)
                        .rippleAlpha(0.2f)
                        .rippleColor(0xFF585858)
                        .rippleHover(true)
                        .create());
    }

    @Override
    public void onBindViewHolder(final ViewHolderRanking holder, final int position) {

        holder.txtName.setText(itemList.get(position).name);
        holder.txtCountry.setText(itemList.get(position).flag);
        // Appending "" turns the speed into text; passing an int to setText would instead be read
        // as a string resource id.
        holder.txtSpeed.setText((itemList.get(position).speed) + "");
        // Rank comes only from list order: position 0 shows "1", position 4 shows "5". The list
        // must already be sorted by the caller.
        holder.txtPosition.setText((position + 1) + "");
        // The launcher icon shows until the photo URL has loaded, and stays if the load fails.
        UrlImageViewHelper.setUrlDrawable(holder.imgPhoto, itemList.get(position).photo, R.mipmap.ic_launcher);

        // Green marks a user whose playing flag is true, red any other user.
        if (itemList.get(position).playing) {
            holder.imgPlaying.setColorFilter(context.getResources().getColor(R.color.green));
        } else {
            holder.imgPlaying.setColorFilter(context.getResources().getColor(R.color.red));
        }

        // Only an os value equal to "Android", ignoring case, gets the Android icon; every other
        // value gets the Apple icon. The os field must be non-null here.
        if (itemList.get(position).os.equalsIgnoreCase("Android")) {
            holder.imgOS.setImageResource(R.drawable.ic_android_black_24dp);
        } else {
            holder.imgOS.setImageResource(R.drawable.ic_apple);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setOnClick(OnItemClicked onClick) {
        this.onClick = onClick;
    }

    /**
     * Replaces the list with a new copy, so later changes to the passed list do not show until
     * setFilter is called again. notifyDataSetChanged redraws all rows, which also recomputes
     * their ranks.
     */
    public void setFilter(List<User> userModel) {
        itemList = new ArrayList<>();
        itemList.addAll(userModel);
        notifyDataSetChanged();
    }

}
