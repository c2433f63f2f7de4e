#!/usr/bin/env bash
# Android resources and AARs for a Maven build, without the Android Gradle plugin or SDK.
# Run by exec-maven-plugin in generate-sources, from the project folder, after
# maven-dependency-plugin copied every AAR (and apklib) of the dependency tree to target/aar/.
#   $1  packages besides the manifest's that need an R class, colon-separated (may be empty)
#   $2  AARs whose res/ must NOT be merged: space-separated globs on the names in target/aar
#       (groupId.artifactId-version): androidx 1.0.x twins of support-library 28 AARs define
#       the same enum attrs, which aapt rejects
# Does:
#   - unpack each AAR; its classes.jar and libs/*.jar go into target/classes (the class path)
#   - unpack each apklib; its src/ becomes target/generated-sources/apklib, its res/ goes to aapt
#   - target/manifest/AndroidManifest.xml: src/main's with Gradle-style ${placeholders} filled in
#   - Debian's aapt2 (from its aapt package; API 29 framework) compiles src/main/res and every library's
#     res/ and links them (and the assets); aapt2, unlike aapt, pins any type at the ids that
#     res/values/public.xml names (anims at 0x7f01…), as the code's numeric ids need:
#       target/generated-sources/r/**/R.java   app package, $1, and each library package whose R
#                                              the libraries' classes reference (same ids everywhere)
#       target/resources.ap_                   binary resources + manifest, for Robolectric
#   - target/test-classes/com/android/tools/test_config.properties points Robolectric at them
set -euo pipefail
shopt -s nullglob

EXTRA_PKGS="${1:-}"
read -r -a SKIP_RES <<<"${2:-}"   # (read: no glob expansion)
FW=/usr/share/android-framework-res/framework-res.apk
AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
T=target
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

if [ ! -x "$AAPT2" ] || [ ! -f "$FW" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "build-res.sh: installing Debian's aapt and android-framework-res" >&2
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
  else
    echo "build-res.sh: needs 'apt-get install aapt android-framework-res'" >&2
    exit 1
  fi
fi

rm -rf "$T/aar-x" "$T/res-compiled" "$T/generated-sources/r" "$T/generated-sources/apklib"
mkdir -p "$T/aar-x" "$T/res-compiled" "$T/generated-sources/r" "$T/generated-sources/apklib" "$T/classes" \
  "$T/test-classes/com/android/tools" "$T/manifest"

# Gradle manifest placeholders: ${applicationId} -> the package, any other ${NAME} -> NAME
APP_PKG=$(pkg_of src/main/AndroidManifest.xml)
MANIFEST="$T/manifest/AndroidManifest.xml"
sed -e "s/\${applicationId}/$APP_PKG/g" -e 's/\${\([A-Za-z0-9_.]*\)}/\1/g' src/main/AndroidManifest.xml > "$MANIFEST"

RES=()
ASSETS=()
[ -d src/main/assets ] && ASSETS+=(-A src/main/assets)
CANDIDATES=""
CLASSBYTES="$T/aar-x/all-classes.bin"
: > "$CLASSBYTES"
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  d="$T/aar-x/$name"
  unzip -qq -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -d "$T/classes"
    unzip -p "$jar" >> "$CLASSBYTES"
  done
  skip=""
  for pat in "${SKIP_RES[@]}"; do [[ "$name" == $pat ]] && skip=1; done
  if [ -d "$d/res" ] && [ -z "$skip" ]; then RES+=("$d/res"); fi
  if [ -n "$(ls -A "$d/assets" 2>/dev/null)" ]; then ASSETS+=(-A "$d/assets"); fi
  CANDIDATES="$CANDIDATES $(pkg_of "$d/AndroidManifest.xml")"
done

# apklibs: sources compiled with the app, res merged, their R always made
PKGS="$EXTRA_PKGS"
for apklib in "$T"/aar/*.apklib; do
  d="$T/aar-x/$(basename "$apklib" .apklib)"
  unzip -qq -o "$apklib" -d "$d"
  [ -d "$d/src" ] && cp -r "$d/src/." "$T/generated-sources/apklib/"
  [ -d "$d/res" ] && RES+=("$d/res")
  PKGS="$PKGS:$(pkg_of "$d/AndroidManifest.xml")"
done

# an R class for every AAR package that some AAR class refers to (design uses appcompat's R too)
for p in $(tr ' ' '\n' <<<"$CANDIDATES" | sort -u); do
  if grep -qaF "${p//.//}/R\$" "$CLASSBYTES"; then PKGS="$PKGS:$p"; fi
done
PKGS="${PKGS#:}"
rm -f "$CLASSBYTES"

# compile each res folder; link them as overlays, libraries first and the app's last, so that
# the app's resources win over the libraries' (later overlays win)
LINK=()
n=0
for r in "${RES[@]}" src/main/res; do
  n=$((n + 1))
  out="$T/res-compiled/$(printf %03d $n).zip"
  "$AAPT2" compile --dir "$r" -o "$out" 2>&1 | { grep -v 'iCCP' || true; }
  LINK+=(-R "$out")
done
set -x
"$AAPT2" link --auto-add-overlay \
  --manifest "$MANIFEST" \
  -I "$FW" \
  "${ASSETS[@]}" \
  --java "$T/generated-sources/r" \
  ${PKGS:+--extra-packages "$PKGS"} \
  -o "$T/resources.ap_" \
  "${LINK[@]}"
{ set +x; } 2>/dev/null
# the app's Manifest (its custom permissions) is checked in as read/Manifest.java
find "$T/generated-sources/r" -name Manifest.java -delete

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/$MANIFEST
android_custom_package=$APP_PKG
PROPS
