/*
 * Caches the views of one ranking row, each found by id once when the holder is built.
 * RecyclerViewAdapterRanking can then fill them on every bind without repeated lookups. bindToPost
 * fills the name, flag, speed and photo views from a User.
 */
package br.com.beltarel.fastdigit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.beltarel.fastdigit.R;
import br.com.beltarel.fastdigit.model.User;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

public class ViewHolderRanking extends RecyclerView.ViewHolder {

    public TextView txtName;
    public ImageView imgOS;
    public TextView txtCountry;
    public TextView txtPosition;
    public TextView txtSpeed;
    public ImageView imgPhoto;
    public ImageView imgPlaying;


    public ImageView imgIcon;
    public TextView txtUnidade;

    public ViewHolderRanking(View itemView) {
        super(itemView);

        txtName = (TextView) itemView.findViewById(R.id.name);
        imgOS = (ImageView) itemView.findViewById(R.id.os);
        txtCountry = (TextView) itemView.findViewById(R.id.country);
        txtPosition = (TextView) itemView.findViewById(R.id.position);
        txtSpeed = (TextView) itemView.findViewById(R.id.speed);
        imgPhoto = (ImageView) itemView.findViewById(R.id.photo);
        imgPlaying = (ImageView) itemView.findViewById(R.id.playing);


        imgIcon = (ImageView) itemView.findViewById(R.id.icon);
        txtUnidade = (TextView) itemView.findViewById(R.id.unidade);

    }

    /**
     * Sets only name, flag text, speed and photo; rank, OS icon and playing tint keep whatever
     * they last showed. The photo placeholder here is the account-circle drawable rather than the
     * launcher icon.
     */
    public void bindToPost(User user, View.OnClickListener starClickListener) {

        txtName.setText(user.name);
        txtCountry.setText(user.flag);
        txtSpeed.setText(user.speed + "");
        UrlImageViewHelper.setUrlDrawable(imgPhoto, user.photo, R.drawable.ic_account_circle_black_24dp);

    }

}
