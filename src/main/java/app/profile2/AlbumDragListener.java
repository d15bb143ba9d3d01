/*
 * Handles touch on album cards so a card can be tapped or dragged into another slot. ACTION_DOWN
 * records the card's slot and the touch origin and starts a LongPressTimer. If the timer finishes
 * first, it sets isDragging and clears longPressTimer, and from then on ACTION_MOVE follows the
 * finger. ACTION_UP tells the two cases apart: a still-pending timer means a tap, which requests
 * photo access through MultiCallback 8. Otherwise the card snaps to the nearest other slot and the
 * two entries in items are swapped. All this state lives on AlbumEditFragment and is shared with
 * LongPressTimer.
 */
package app.profile2;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.permission.dialog.PermissionHelper;
import app.profile.model.CardViews;
import app.ui.MultiCallback;
import com.belneza.sunshine.user.model.SLCustomCardView;

import java.util.Collections;

// 拖拽监听事件 ----------------------------------------------------------------------------------------------------
public final class AlbumDragListener implements View.OnTouchListener {
    
    public final AlbumEditFragment fragment;
    
    public AlbumDragListener(AlbumEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // touchDownX and touchDownY keep the card's original slot, so the card can return
                // there or the swapped card can take that slot.
                fragment.touchDownX = view.getX();
                fragment.touchDownY = view.getY();
                fragment.lastX = event.getRawX();
                fragment.lastY = event.getRawY();
                fragment.startX = view.getTranslationX();
                fragment.startY = view.getTranslationY();
                
                // Brought to the front so the dragged card draws above its neighbours.
                view.bringToFront();
                fragment.draggedCard = (SLCustomCardView) view;
                
                fragment.longPressTimer = new app.profile2.LongPressTimer(fragment, view);
                fragment.longPressTimer.start();
                break;
            case MotionEvent.ACTION_MOVE:
                if (fragment.isDragging) {
                    // The offset is measured from the raw screen position at ACTION_DOWN and added
                    // to the starting translation, so the card follows the finger no matter how
                    // many move events came before.
                    double dX = event.getRawX() - fragment.lastX;
                    double dY = event.getRawY() - fragment.lastY;
                    
                    view.setTranslationX((float) (fragment.startX + dX));
                    view.setTranslationY((float) (fragment.startY + dY));
                }
                break;
            case MotionEvent.ACTION_UP:
                // A pending timer means the press ended within 300 ms, so the gesture counts as a
                // tap, not a drag.
                if (fragment.longPressTimer != null) {
                    fragment.longPressTimer.cancel();
                    fragment.longPressTimer = null;
                    
                    PermissionHelper.requestPhotos((AppCompatActivity) fragment.getActivity(), new MultiCallback(8, fragment, view));
                    
                } else {
                    // The default target is the card's own slot, used when no other slot is within
                    // the distance the card has moved.
                    float targetX = fragment.touchDownX;
                    float targetY = fragment.touchDownY;
                    
                    int minD = Integer.MAX_VALUE;
                    int targetIndex = -1;
                    
                    int viewX = Math.round(view.getX());
                    int viewY = Math.round(view.getY());
                    int touchX = Math.round(fragment.touchDownX);
                    int touchY = Math.round(fragment.touchDownY);
                    
                    int selectIndex = -1;
                    // minD starts at the distance the card moved from its slot, so another slot
                    // wins only if the card is at least that close to it. For example, a card that
                    // moved 80 px and is 60 px from a neighbour picks the neighbour.
                    int si = (int) Math.sqrt((touchX - viewX) * (touchX - viewX) + (touchY - viewY) * (touchY - viewY));
                    
                    if (si <= minD) {
                        minD = si;
                    }
                    
                    for (int i = 0; i < fragment.items.size(); i++) {
                        CardViews item = (CardViews) fragment.items.get(i);
                        if (fragment.draggedCard != item.card) {
                            // The alpha and scale fields are used here as the slot's stored x and
                            // y.
                            int itemX = Math.round(item.alpha);
                            int itemY = Math.round(item.scale);
                            
                            int d = (int) Math.sqrt((itemX - viewX) * (itemX - viewX) + (itemY - viewY) * (itemY - viewY));
                            
                            // Because the comparison is <=, a later slot at an equal distance
                            // replaces an earlier one.
                            if (d <= minD) {
                                minD = d;
                                targetIndex = i;
                                targetX = item.alpha;
                                targetY = item.scale;
                            }
                        } else {
                            // The dragged card's index in items is recorded for the swap.
                            selectIndex = i;
                        }
                    }
                    
                    Log.d("EditAlbumFragment", "targetIndex targetIndex si ------->" + targetIndex + "<select index>" + selectIndex);
                    
                    view.animate()
                        .x(targetX)
                        .y(targetY)
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(500)
                        .setStartDelay(200)
                        .start();
                    
                    // On a swap, the dragged entry takes the target slot's coordinates, and the
                    // target card animates to the dragged card's old slot before the two list
                    // entries are swapped.
                    if (targetIndex != -1) {
                        CardViews selectedItem = (CardViews) fragment.items.get(selectIndex);
                        selectedItem.alpha = targetX;
                        selectedItem.scale = targetY;
                        
                        CardViews item = (CardViews) fragment.items.get(targetIndex);
                        item.alpha = fragment.touchDownX;
                        item.scale = fragment.touchDownY;
                        item.card.animate().x(fragment.touchDownX).y(fragment.touchDownY).setDuration(300).start();
                        
                        Collections.swap(fragment.items, selectIndex, targetIndex);
                        // hasChanges is set only when both swapped entries have a title.
                        if (selectedItem.title != null && item.title != null) {
                            fragment.hasChanges = true;
                        }
                    }
                }
                
                // Reset on every ACTION_UP so the next touch starts with dragging off.
                fragment.isDragging = false;
                break;
        }
        // Returning false lets the view's own touch handling run as well.
        return false;
    }
}
