/*
 * Finds and holds the settings sheet's views. bind looks up 22 ids in a fixed order and stops at
 * the first absent one. It builds the binding only when all 22 are present, then keeps the root,
 * four rows, four switches and the tv_title text. The drag handle, four icons, four subtitle texts
 * and four title texts are only tested for presence, then dropped.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnezo.torch.R;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Only nine of the 22 checked views are stored. A new stored view needs a field, a constructor
 * parameter and a matching argument in the return inside bind.
 */
public final class SheetSettingsBinding implements ViewBinding {
   public final MaterialSwitch switchFour;
   public final MaterialSwitch switchOne;
   public final MaterialSwitch switchThree;
   public final MaterialSwitch switchTwo;
   public final LinearLayoutCompat rootView;
   public final RelativeLayout rowFour;
   public final RelativeLayout rowOne;
   public final RelativeLayout rowThree;
   public final RelativeLayout rowTwo;
   /**
    * caption holds the tv_title view. The tv_title_first, tv_title_second, tv_title_third and
    * tv_title_four views are checked in bind but not kept.
    */
   public final TextView caption;

   /**
    * Stores the references without checks. Inside this class, it is called only from bind and only
    * after every lookup succeeds; the order is root, four rows, four switches, caption.
    */
   public SheetSettingsBinding(
      LinearLayoutCompat rootView,
      RelativeLayout rowOne,
      RelativeLayout rowTwo,
      RelativeLayout rowThree,
      RelativeLayout rowFour,
      MaterialSwitch switchOne,
      MaterialSwitch switchTwo,
      MaterialSwitch switchThree,
      MaterialSwitch switchFour,
      TextView caption
   ) {
      this.rootView = rootView;
      this.rowOne = rowOne;
      this.rowTwo = rowTwo;
      this.rowThree = rowThree;
      this.rowFour = rowFour;
      this.switchOne = switchOne;
      this.switchTwo = switchTwo;
      this.switchThree = switchThree;
      this.switchFour = switchFour;
      this.caption = caption;
   }

   public static SheetSettingsBinding bind(View rootView) {
      // id always holds the view being looked up, so a missing one can be reported by name
      int id = R.id.drag_handle;
      // The drag handle comes first, so a layout without it fails before any other view is
      // searched. It is never stored, only tested for null.
      BottomSheetDragHandleView dragHandle = (BottomSheetDragHandleView)ViewBindings.findChildViewById(rootView, R.id.drag_handle);
      if (dragHandle != null) {
         // The icons are looked up in the order first, fourth, second, third. So if both the
         // fourth and second icons are missing, the message names iv_icon_fourth.
         id = R.id.iv_icon_first;
         ImageView ivIconFirst = (ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_icon_first);
         if (ivIconFirst != null) {
            id = R.id.iv_icon_fourth;
            ImageView ivIconFourth = (ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_icon_fourth);
            if (ivIconFourth != null) {
               id = R.id.iv_icon_second;
               ImageView ivIconSecond = (ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_icon_second);
               if (ivIconSecond != null) {
                  id = R.id.iv_icon_third;
                  ImageView ivIconThird = (ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_icon_third);
                  if (ivIconThird != null) {
                     id = R.id.row_one;
                     // The rows, then the switches, are the first views kept. A missing row throws
                     // before any switch is looked up, even if the switches are also absent.
                     RelativeLayout rowOne = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.row_one);
                     if (rowOne != null) {
                        id = R.id.row_two;
                        RelativeLayout rowTwo = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.row_two);
                        if (rowTwo != null) {
                           id = R.id.row_three;
                           RelativeLayout rowThree = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.row_three);
                           if (rowThree != null) {
                              id = R.id.row_four;
                              RelativeLayout rowFour = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.row_four);
                              if (rowFour != null) {
                                 // Each switch is cast to MaterialSwitch. A view of another type
                                 // under switch_one fails with ClassCastException rather than the
                                 // missing-view message.
                                 id = R.id.switch_one;
                                 MaterialSwitch switchOne = (MaterialSwitch)ViewBindings.findChildViewById(rootView, R.id.switch_one);
                                 if (switchOne != null) {
                                    id = R.id.switch_two;
                                    MaterialSwitch switchTwo = (MaterialSwitch)ViewBindings.findChildViewById(rootView, R.id.switch_two);
                                    if (switchTwo != null) {
                                       id = R.id.switch_three;
                                       MaterialSwitch switchThree = (MaterialSwitch)ViewBindings.findChildViewById(rootView, R.id.switch_three);
                                       if (switchThree != null) {
                                          id = R.id.switch_four;
                                          MaterialSwitch switchFour = (MaterialSwitch)ViewBindings.findChildViewById(rootView, R.id.switch_four);
                                          if (switchFour != null) {
                                             // The subtitle texts are only null-tested; their
                                             // references are discarded, so they exist in the
                                             // layout but not in the binding.
                                             id = R.id.tv_sub_first_title;
                                             if ((TextView)ViewBindings.findChildViewById(rootView, R.id.tv_sub_first_title) != null) {
                                                id = R.id.tv_sub_four_title;
                                                if ((TextView)ViewBindings.findChildViewById(rootView, R.id.tv_sub_four_title) != null) {
                                                   id = R.id.tv_sub_second_title;
                                                   if ((TextView)ViewBindings.findChildViewById(rootView, R.id.tv_sub_second_title) != null) {
                                                      id = R.id.tv_sub_third_title;
                                                      if ((TextView)ViewBindings.findChildViewById(rootView, R.id.tv_sub_third_title) != null) {
                                                         id = R.id.tv_title;
                                                         // tv_title sits between the subtitle checks and the
                                                         // title checks. If it is absent, none of the four
                                                         // tv_title_* views is searched.
                                                         TextView caption = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_title);
                                                         if (caption != null) {
                                                            id = R.id.tv_title_first;
                                                            if ((TextView)ViewBindings.findChildViewById(rootView, R.id.tv_title_first) != null) {
                                                               id = R.id.tv_title_four;
                                                               if ((TextView)ViewBindings.findChildViewById(rootView, R.id.tv_title_four) != null) {
                                                                  id = R.id.tv_title_second;
                                                                  if ((TextView)ViewBindings.findChildViewById(rootView, R.id.tv_title_second) != null) {
                                                                     id = R.id.tv_title_third;
                                                                     if ((TextView)ViewBindings.findChildViewById(rootView, R.id.tv_title_third) != null) {
                                                                        // This is reached only after all 22 lookups returned
                                                                        // views. Casting rootView to LinearLayoutCompat
                                                                        // throws ClassCastException if the sheet's root is
                                                                        // another layout type.
                                                                        return new SheetSettingsBinding(
                                                                           (LinearLayoutCompat)rootView,
                                                                           rowOne,
                                                                           rowTwo,
                                                                           rowThree,
                                                                           rowFour,
                                                                           switchOne,
                                                                           switchTwo,
                                                                           switchThree,
                                                                           switchFour,
                                                                           caption
                                                                        );
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // Reached only when a lookup returned null, because every successful path returns above. For
      // example, with every view present except switch_three, id was last set to
      // R.id.switch_three, so the message ends with the resource name id/switch_three.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   /**
    * Returns the root typed as View, although it is stored as LinearLayoutCompat.
    */
   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
