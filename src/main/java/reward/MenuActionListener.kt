package reward

/** Host of RewardDialogFragment that can go back to the menu (the dialog's "menu" button finishes it). */
interface MenuActionListener
