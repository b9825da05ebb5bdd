/*
 * Handles clicks for text-field end icons, a popup toggle, a date picker and Up navigation, with
 * mode choosing the branch and the target type. The text branches change the delegate's EditText
 * and then refresh its icon. The default branch walks the navigation back stack. With one
 * destination, it either relaunches a parent graph or rebuilds an explicit deep-link stack in a
 * new task and finishes the activity; otherwise it pops the current destination. Intent extras
 * under the deepLinkIds, deepLinkArgs and deepLinkExtras keys carry the stack between launches.
 */
package app.ui.support;

import J0.CoroutineUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnezo.torch.ui.activities.LampActivity;
import com.ralnezo.torch.ui.dialogs.FlashVibrationDialog;
import com.ralnezo.torch.ui.fragments.AboutAppFragment;

import d3.NavLink;

import i0.NavController;
import i0.NavDestination;
import i0.NavGraph;

import S0.DeepLinkBuilder;

import K2.Pair;
import V1.NavUtils;
import X1.IntentWrapper;
import a.ViewBindings;
import L2.ArrayUtils;
import L2.CollectionOps;
import L2.EntryStack;
import L2.ListUtils;

import java.util.ArrayList;

/**
 * Library code that R8 merged into ActionClickListener: the click handlers of Material's end-icon
 * delegates and date picker, and an inlined copy of NavController.navigateUp. Nothing in the app
 * reaches it (ActionClickListener keeps the app's kinds and calls navigateUp itself), so, like the
 * other library internals, it stays here out of the build (README).
 *
 * One listener class serves several click targets. `mode` selects the branch and fixes which type
 * `target` must be; a mismatched pair throws ClassCastException on the first click.
 */
public final class MergedLibraryClickListener implements View.OnClickListener {
  /**
   * Branches exist for 0, 1, 2 and 5. Every other value takes the Up-navigation branch, which
   * casts target to AboutAppFragment.
   */
  public final int mode;
  public final Object target;

  public MergedLibraryClickListener(int tag, Object target) {
    this.mode = tag;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (this.mode) {
    case 0: {
      ClearTextEndIconDelegate delegate = (ClearTextEndIconDelegate) this.target;
      EditText editText = delegate.editText;
      // With no EditText the click does nothing, not even the icon refresh.
      if (editText != null) {
        Editable text = editText.getText();
        if (text != null) {
          // The same Editable is cleared in place, so the EditText object and its listeners stay
          // attached.
          text.clear();
        }
        delegate.refreshIconState();
        return;
      }
      return;
    }
    case 1: {
      ((TouchTracker) this.target).togglePopup();
      return;
    }
    case 2: {
      PasswordToggleEndIconDelegate delegate = (PasswordToggleEndIconDelegate) this.target;
      TextView editText2 = delegate.editText;
      if (editText2 != null) {
        // The cursor position is read before the transformation method is swapped and set again
        // afterwards, so the cursor ends where it was; -1 (no selection) is not restored.
        int selectionEnd = editText2.getSelectionEnd();
        TextView editText3 = delegate.editText;
        // Any method other than PasswordTransformationMethod, including none, switches to masked
        // text; masked text switches to plain.
        if (editText3 == null || !(editText3.getTransformationMethod() instanceof PasswordTransformationMethod)) {
          delegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        else {
          delegate.editText.setTransformationMethod(null);
        }
        if (selectionEnd >= 0) {
          delegate.editText.setSelection(selectionEnd);
        }
        // The icon is refreshed after the swap, so it shows the state the field has just entered.
        delegate.refreshIconState();
        return;
      }
      return;
    }
    case 5: {
      ((com.google.android.material.datepicker.m_2)this.target).d0();
      throw null;
    }
    default: {
      NavLink[] navLinkArray = AboutAppFragment.links;
      NavController navController = CoroutineUtils.findNavController((AboutAppFragment)this.target);
      // Exactly one destination selects the relaunch path below. Any other count takes the pop
      // path at the end.
      int backStackCount = navController.getDestinationCountOnBackStack();
      EntryStack navDeque = navController.backQueue;
      // With exactly one destination on the back stack nothing can be popped here, so Up leaves by
      // starting a fresh task stack and finishing this activity.
      if (backStackCount == 1) {
        Activity activity = navController.activity;
        Intent intent;
        BaseBundle extras;
        // Without an activity or an intent, extras stay null, which sends control down the
        // parent-graph path.
        if (activity != null && (intent = activity.getIntent()) != null) {
          extras = intent.getExtras();
        } else {
          extras = null;
        }
        if ((extras != null ? extras.getIntArray("android-support-nav:controller:deepLinkIds") : null) == null) {
          // No explicit deep link stack: relaunch up to the first parent whose start destination is not the current one
          NavDestination currentDestination = navController.getCurrentDestination();
          // getCurrentDestination must not be null here, or this dereference throws
          // NullPointerException.
          int destinationId = currentDestination.id;
          for (NavGraph graph = currentDestination.parent; graph != null; graph = graph.parent) {
            // Example: current 5 in graph 10 whose start is 5, inside graph 20 whose start is 3.
            // Graph 10 is skipped and graph 20 is launched. If every ancestor starts at the child
            // below it, the loop ends with no action.
            if (graph.startDestId != destinationId) {
              Bundle bundle = new Bundle();
              // The launching intent, and any deep link arguments it matches, are forwarded only
              // when that intent carries a data URI.
              if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
                bundle.putParcelable("android-support-nav:controller:deepLinkIntent", activity.getIntent());
                // Arguments are added only when the intent matches a deep link in the top graph of
                // the back queue and that match's j is non-null.
                NavGraph topGraph = navController.j(navDeque);
                i0.u_2 deepLinkMatch = topGraph.i(new IntentWrapper(activity.getIntent()), true, topGraph);
                if ((deepLinkMatch != null ? deepLinkMatch.j : null) != null) {
                  bundle.putAll(deepLinkMatch.i.a(deepLinkMatch.j));
                }
              }
              DeepLinkBuilder intentBuilder = new DeepLinkBuilder(navController);
              int parentId = graph.id;
              ArrayList destinations = (ArrayList) intentBuilder.arguments;
              // The builder's destination list is cleared and given only the parent graph's id, so
              // the new task opens at that graph with no arguments. fillInIntent runs only when
              // the builder has a graph.
              destinations.clear();
              destinations.add(new i0.t_2(parentId, null));
              if ((NavGraph) intentBuilder.graph != null) {
                intentBuilder.fillInIntent();
              }
              ((Intent) intentBuilder.intent).putExtra("android-support-nav:controller:deepLinkExtras", bundle);
              intentBuilder.createTaskStackBuilder().startActivities();
              if (activity != null) {
                // This activity is finished only after the new stack has been started.
                activity.finish();
              }
              return;
            }
            // Moving up one level: this graph's id becomes the child compared against the next
            // parent's start destination.
            destinationId = graph.id;
          }
          return;
        }
        // With deepLinkIds present but deepLinkHandled false, the click does nothing. This branch
        // calls getIntent() without a null check, so activity must be non-null here.
        if (navController.deepLinkHandled) {
          // Rebuild the explicit deep link stack without its last entry
          Intent activityIntent = activity.getIntent();
          Bundle activityExtras = activityIntent.getExtras();
          int[] deepLinkIds = activityExtras.getIntArray("android-support-nav:controller:deepLinkIds");
          // The ids are copied into a mutable list so the last one can be removed. For example,
          // [10, 20, 30] becomes [10, 20] with leaf 30.
          ArrayList deepLinkIdList = ArrayUtils.toMutableList(deepLinkIds);
          ArrayList deepLinkArgs = activityExtras.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
          // A single id leaves no parent to go up to, so nothing happens.
          if (deepLinkIdList.size() >= 2) {
            int leafDestinationId = ((Number) ListUtils.removeLast(deepLinkIdList)).intValue();
            if (deepLinkArgs != null) {
              // The argument bundles lose their last entry too, so they stay one-for-one with the
              // ids.
              ListUtils.removeLast(deepLinkArgs);
            }
            // The leaf id is resolved in the controller's graph, so it can be checked for being a
            // graph itself.
            NavDestination leafDestination = NavController.d(leafDestinationId, navController.getGraph(), null, false);
            // When the removed id is a graph, its start destination is what would be shown, so
            // that id is compared instead.
            if (leafDestination instanceof NavGraph) {
              int v = NavGraph.v;
              leafDestinationId = ViewBindings.findStartDestination((NavGraph) leafDestination).id;
            }
            NavDestination currentDestination = navController.getCurrentDestination();
            // The stack is rebuilt only if the current destination is that leaf; otherwise the
            // click is ignored.
            if (currentDestination != null && leafDestinationId == currentDestination.id) {
              DeepLinkBuilder intentBuilder = new DeepLinkBuilder(navController);
              // The new extras start with the original launching intent, then the original
              // deepLinkExtras are merged over them.
              Bundle bundle = NavUtils.bundleOf(new Pair("android-support-nav:controller:deepLinkIntent", activityIntent));
              Bundle originalExtras = activityExtras.getBundle("android-support-nav:controller:deepLinkExtras");
              if (originalExtras != null) {
                bundle.putAll(originalExtras);
              }
              ((Intent) intentBuilder.intent).putExtra("android-support-nav:controller:deepLinkExtras", bundle);
              int index = 0;
              for (Object id : deepLinkIdList) {
                int nextIndex = index + 1;
                if (index < 0) {
                  // Guards the index counter against wrapping past Integer.MAX_VALUE before it is
                  // used to read the args.
                  CollectionOps.throwIndexOverflow();
                  throw null;
                }
                int destinationId = ((Number) id).intValue();
                // Ids and args are indexed in parallel. Both lost their last element above, so
                // they stay aligned.
                Bundle arguments = deepLinkArgs != null ? (Bundle) deepLinkArgs.get(index) : null;
                ((ArrayList) intentBuilder.arguments).add(new i0.t_2(destinationId, arguments));
                if ((NavGraph) intentBuilder.graph != null) {
                  intentBuilder.fillInIntent();
                }
                index = nextIndex;
              }
              // The rebuilt stack is started before the current activity is finished.
              intentBuilder.createTaskStackBuilder().startActivities();
              activity.finish();
            }
          }
        }
      } else if (!navDeque.isEmpty()) {
        // The current destination must be non-null here, because its id is read for the pop.
        NavDestination current = navController.getCurrentDestination();
        // More than one entry: pop the current destination and notify listeners only when the pop
        // reports a change. An empty queue does nothing.
        if (navController.popBackStackInternal(current.id, true, false)) {
          navController.dispatchOnDestinationChanged();
        }
      }
      return;
    }
    }
  }
}
