#!/bin/bash
# Copies the app's sources to the folder that kotlinc and javac compile, leaving out the files
# listed in build/excluded-sources.txt (paths under src/main/java) that do not compile yet.
#   $1 = source dir (src/main/java), $2 = destination (target/src-main), $3 = exclude list
set -euo pipefail
SRC=$1; DEST=$2; LIST=$3
rm -rf "$DEST"; mkdir -p "$DEST"
(cd "$SRC" && find . -type f -print) | sed 's|^\./||' | grep -vxF -f <(grep -v '^#' "$LIST" | sed '/^$/d'; echo /dev/null) |
  while read -r f; do mkdir -p "$DEST/$(dirname "$f")"; cp "$SRC/$f" "$DEST/$f"; done
echo "sources.sh: $(find "$DEST" -type f | wc -l) files to compile, $(grep -vc '^#' "$LIST" || true) left out"
