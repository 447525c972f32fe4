/*
 * Shows or edits the configurable messages in EnumHandler.Messages, which getMessage resolves from
 * the first argument. With one argument the message is printed raw. With "<name> edit", a player
 * is handed to Editor.editMessage to type the new text, while a non-player supplies the new text
 * as further arguments.
 */
package DalraTro.Commands;

import DalraTro.EnumHandler;
import DalraTro.Messanger;
import DalraTro.Util.Editor;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class Message_CMD extends Commands {

	public Message_CMD() {
		super("{cmd} [Message] <Argument>");
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> list = new ArrayList<>();
		// When there are no arguments yet, completion matches against an empty prefix and so
		// offers every message name.
		if (args.length <= 1)
			addCompletions(list, args.length == 0 ? "" : args[0], true, Stringifier.MESSAGES, EnumHandler.Messages.values());
		else if (args.length == 2)
			addCompletions(list, args[1], true, Stringifier.STRING, "edit");

		return list;
	}

	@Override
	public int execute() {
		if (args.length == 1) {
			if (!hasPerm("bg.message") && !hasPerm("bg.admin"))
				return NO_PERMISSION;

			if (EnumHandler.Messages.getMessage(args[0]) != null) {
				send("--- Raw Message ---");

				EnumHandler.Messages msg = EnumHandler.Messages.getMessage(args[0]);
				if (msg == null)
					return WRONG_USAGE;
				// This skips translateColor and the [BG] prefix, so the stored text is shown as it
				// is.
				sender.sendMessage(new Messanger.Message(msg).toString());
				send("");
			} else {
				return WRONG_USAGE;
			}
		} else if (args.length >= 2) {

			if (args[1].equalsIgnoreCase("edit")) {
				if (!hasPerm("bg.message") && !hasPerm("bg.message.edit") && !hasPerm("bg.admin"))
					return NO_PERMISSION;
				if (EnumHandler.Messages.getMessage(args[0]) != null) {
					if (isPlayer) {

						// A false return from Editor.editMessage is reported as WRONG_USAGE.
						if (Editor.editMessage(p, EnumHandler.Messages.getMessage(args[0])))
							send("Type new value for the message!");
						else
							return WRONG_USAGE;
					} else {
						// non-players pass the new value as the remaining arguments
						if (args.length < 3)
							return WRONG_USAGE;
						String str = "";
						// Joins the remaining words with single spaces, so the args name, edit,
						// Hello, world give "Hello world".
						for (int i = 2; i < args.length; i++) {
							if (str.equalsIgnoreCase(""))
								str = args[i];
							else
								str += " " + args[i];
						}

						Editor.editMessage(EnumHandler.Messages.getMessage(args[0]), str);
						send("Changing message success!");
					}
				} else {
					return WRONG_USAGE;
				}
			} else {
				return WRONG_USAGE;
			}
		} else {
			// Reached only with no arguments; the three usage forms are listed before onCommand
			// adds the generic line.
			send("/bg message [Message]");
			send("/bg message [Message] edit || for player");
			send("/bg message [Message] edit [Input] || for non-player");
			return WRONG_USAGE;
		}

		return SUCCESS;
	}

	@Override
	public CanExecute canExecute(CommandSender sender) {
		return CanExecute.on(sender).permission("bg.message", "bg.admin");
	}

}
