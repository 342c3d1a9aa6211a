#!/bin/bash
# aapt.sh ROOT DEPS_DIR ANDROID_ALL_JAR TARGET
# Links the app's res (ROOT/src/main/res) with every AAR's res (Debian's aapt v1, API 29 framework-res.apk):
#   TARGET/generated-sources/r/**/R.java  (app package + every AAR package with resources + own extra packages)
#   TARGET/res.apk                        (resources.arsc + compiled manifest/res, what Robolectric loads)
#   TARGET/generated-test-resources/com/android/tools/test_config.properties (Robolectric's build-system config)
# The layouts are written in their processed form (binding tags in place): the tree holds the data-binding classes.
set -euo pipefail
ROOT=$(cd "$1" && pwd); DEPS=$(cd "$2" && pwd); ANDROID_ALL=$3; T=$4
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
TOOLS=$(cd "$(dirname "$0")" && pwd)
AARS=$DEPS/target/aar
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }
mkdir -p "$T/aapt"
# framework resource names known to this framework-res.apk
[ -s "$T/aapt/fw-res.txt" ] || aapt dump resources "$FW" | sed -n "s/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p" | sort -u > "$T/aapt/fw-res.txt"
# AARs in resource-priority order = order of the lock in build/android-deps/pom.xml (dependents first)
order=$(grep -o '<groupId>[^<]*</groupId><artifactId>[^<]*</artifactId><version>[^<]*</version><type>aar' "$DEPS/pom.xml" \
        | sed 's#<groupId>\([^<]*\)</groupId><artifactId>\([^<]*\)</artifactId>.*#\1__\2#')
order="$order $(cd "$AARS" && ls | grep -v -x -F -f <(echo "$order" | tr ' ' '\n') || true)"
args=(); pkgs=()
for d in $order; do
  [ -d "$AARS/$d/res" ] && [ -n "$(ls -A "$AARS/$d/res")" ] && args+=("$d=$AARS/$d/res")
  if [ -s "$AARS/$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$AARS/$d/AndroidManifest.xml" | head -1)=$AARS/$d/R.txt")
  fi
done
MANIFEST=$ROOT/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
rm -rf "$T/aapt/res" && mkdir -p "$T/aapt/res"
java "$TOOLS/ResFix.java" fixres "$T/aapt/fw-res.txt" "$T/aapt/res" "$T/aapt/removed-attrs.txt" "${args[@]}"
S=()
[ -d "$ROOT/src/main/res" ] && S+=(-S "$ROOT/src/main/res")
for x in "${args[@]}"; do S+=(-S "$T/aapt/res/${x%%=*}"); done
A=()
[ -d "$ROOT/src/main/assets" ] && A+=(-A "$ROOT/src/main/assets")
rm -rf "$T/aapt/gen" "$T/generated-sources/r" && mkdir -p "$T/aapt/gen" "$T/generated-sources/r"
# (Debian's aapt writes R.java into the -J dir itself, without package folders)
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${S[@]}" "${A[@]}" \
  -I "$FW" -J "$T/aapt/gen" --output-text-symbols "$T/aapt" -F "$T/res.apk"
java "$TOOLS/ResFix.java" fixr "$T/aapt/gen" "$ANDROID_ALL" "$T/aapt/removed-attrs.txt"
# own packages whose code reads the app's resources through their own R (src/main/r-packages.txt, one per line)
own=()
if [ -f "$ROOT/src/main/r-packages.txt" ]; then
  while read -r p; do [ -n "$p" ] && own+=("$p=$T/aapt/R.txt"); done < "$ROOT/src/main/r-packages.txt"
fi
java "$TOOLS/ResFix.java" rlibs "$T/aapt/gen/R.java" "$T/generated-sources/r" "$APP_PKG" "${pkgs[@]}" "${own[@]}"
mkdir -p "$T/generated-test-resources/com/android/tools"
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$MANIFEST
android_resource_apk=$T/res.apk
android_custom_package=$APP_PKG
EOP
echo "aapt.sh: R for $(find "$T/generated-sources/r" -name R.java | wc -l) packages, $(stat -c %s "$T/res.apk") bytes res.apk"
